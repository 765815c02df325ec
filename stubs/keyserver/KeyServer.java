import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the maker's key server, which is not rebuilt. It builds in memory a zip of 88 short
 * sine tones, key01.wav (A0) ... key88.wav (C8), each at its key's pitch, and serves it at
 * http://localhost:8765/piano_keys.zip (the app's keys_url) until stopped.
 * Run it with the JDK's single-file launcher: java stubs/keyserver/KeyServer.java
 */
public class KeyServer {
    static final int PORT = 8765;
    static final int SAMPLE_RATE = 11025;

    public static void main(String[] args) throws IOException {
        final byte[] archive = buildArchive();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/piano_keys.zip", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, archive.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(archive);
            }
        });
        server.start();
        System.out.println("Serving 88 keys at http://localhost:" + PORT + "/piano_keys.zip");
    }

    static byte[] buildArchive() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int key = 1; key <= 88; key++) {
                zip.putNextEntry(new ZipEntry(String.format("key%02d.wav", key)));
                zip.write(tone(440 * Math.pow(2, (key - 49) / 12.0)));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A 16-bit mono WAV file of 0.4 s at the given frequency, fading out. */
    static byte[] tone(double frequency) {
        int samples = SAMPLE_RATE * 2 / 5;
        int dataSize = samples * 2;
        ByteArrayOutputStream wav = new ByteArrayOutputStream(44 + dataSize);
        wav.writeBytes("RIFF".getBytes());
        writeInt(wav, 36 + dataSize, 4);
        wav.writeBytes("WAVEfmt ".getBytes());
        writeInt(wav, 16, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 1, 2);
        writeInt(wav, SAMPLE_RATE, 4);
        writeInt(wav, SAMPLE_RATE * 2, 4);
        writeInt(wav, 2, 2);
        writeInt(wav, 16, 2);
        wav.writeBytes("data".getBytes());
        writeInt(wav, dataSize, 4);
        for (int i = 0; i < samples; i++) {
            double fade = 1.0 - (double) i / samples;
            writeInt(wav, (int) (12000 * fade * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)), 2);
        }
        return wav.toByteArray();
    }

    static void writeInt(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) {
            out.write(value >> (8 * i));
        }
    }
}
