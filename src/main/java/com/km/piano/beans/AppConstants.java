package com.km.piano.beans;

import com.km.instruments.piano.R;

/**
 * Key ids, sounds and labels of both keyboards. The labels of each 88-key section follow the order
 * in which SoundHandler's soundInit methods hand the sorted key files to the keys.
 */
public class AppConstants {

	/**
	 * Sounds of the 12-key keyboard, C4 to B4 in chromatic order, as soundInitNormal reads them.
	 */
	public static final int[] PIONO_SET_NORMAL_IDS = { R.raw.c4, R.raw.cs4, R.raw.d4, R.raw.ds4, R.raw.e4, R.raw.f4,
			R.raw.fs4, R.raw.g4, R.raw.gs4, R.raw.a4, R.raw.as4, R.raw.b4 };

	/**
	 * White key ids of the 12-key keyboard; index n pairs with TEXT_PIANO_WHITE_FRAME_NORMAL[n],
	 * so white1 shows "C" and white7 shows "B".
	 */
	public static final int[] mListWhiteOld = { R.id.white1, R.id.white2, R.id.white3, R.id.white4, R.id.white5,
			R.id.white6, R.id.white7 };
	/**
	 * The five black keys pair by index with C#, D#, F#, G# and A#.
	 */
	public static final int[] mListBlackFrm1Old = { R.id.black1, R.id.black2, R.id.black3, R.id.black4, R.id.black5 };
	public static final String[] TEXT_PIANO_WHITE_FRAME_NORMAL = { "C", "D", "E", "F", "G", "A", "B" };
	public static final String[] TEXT_PIANO_BLACK_FRAME_NORMAL = { "C#", "D#", "F#", "G#", "A#" };

	/**
	 * The 13 white ids are shared by all four sections of the 88-key keyboard. Each section has 13
	 * white and 9 black keys, so 4 × 22 = 88.
	 */
	public static final int[] mListWhite = { R.id.white1, R.id.white2, R.id.white3, R.id.white4, R.id.white5,
			R.id.white6, R.id.white7, R.id.white8, R.id.white9, R.id.white10, R.id.white11, R.id.white12,
			R.id.white13 };
	/**
	 * Each section has its own set of nine black key ids; the other sections' sets stay invisible
	 * while one is shown.
	 */
	public static final int[] mListBlackFrm1 = { R.id.black1, R.id.black2, R.id.black3, R.id.black4, R.id.black5,
			R.id.black6, R.id.black7, R.id.black8, R.id.black9 };
	public static final int[] mListBlackFrm2 = { R.id.f2black1, R.id.f2black2, R.id.f2black3, R.id.f2black4,
			R.id.f2black5, R.id.f2black6, R.id.f2black7, R.id.f2black8, R.id.f2black9 };
	public static final int[] mListBlackFrm3 = { R.id.f3black1, R.id.f3black2, R.id.f3black3, R.id.f3black4,
			R.id.f3black5, R.id.f3black6, R.id.f3black7, R.id.f3black8, R.id.f3black9 };
	public static final int[] mListBlackFrm4 = { R.id.f4black1, R.id.f4black2, R.id.f4black3, R.id.f4black4,
			R.id.f4black5, R.id.f4black6, R.id.f4black7, R.id.f4black8, R.id.f4black9 };

	// Section 1: keys 1-22 (A0 to F#2)
	public static final String[] TEXT_PIONO_WHITE_FRAME_1 = { "A0", "B0", "C1", "D1", "E1", "F1", "G1", "A1", "B1",
			"C2", "D2", "E2", "F2" };
	/**
	 * Section 1 starts on A0, so its first black key is A#0, between the first two white keys.
	 */
	public static final String[] TEXT_PIONO_BLACK_FRAME_1 = { "A#0", "C#1", "D#1", "F#1", "G#1", "A#1", "C#2", "D#2",
			"F#2" };

	// Section 2: keys 23-44 (G2 to E4)
	public static final String[] TEXT_PIONO_WHITE_FRAME_2 = { "G2", "A2", "B2", "C3", "D3", "E3", "F3", "G3", "A3",
			"B3", "C4", "D4", "E4" };
	public static final String[] TEXT_PIONO_BLACK_FRAME2 = { "G#2", "A#2", "C#3", "D#3", "F#3", "G#3", "A#3", "C#4",
			"D#4" };

	// Section 3: keys 45-66 (F4 to D6)
	public static final String[] TEXT_PIONO_WHITE_FRAME_3 = { "F4", "G4", "A4", "B4", "C5", "D5", "E5", "F5", "G5",
			"A5", "B5", "C6", "D6" };
	public static final String[] TEXT_PIONO_BLACK_FRAME_3 = { "F#4", "G#4", "A#4", "C#5", "D#5", "F#5", "G#5", "A#5",
			"C#6" };

	// Section 4: keys 67-88 (D#6 to C8)
	public static final String[] TEXT_PIONO_WHITE_FRAME_4 = { "E6", "F6", "G6", "A6", "B6", "C7", "D7", "E7", "F7",
			"G7", "A7", "B7", "C8" };
	/**
	 * Key 67 is D#6, a black key, so this section's black labels begin a semitone below its first
	 * white key, E6.
	 */
	public static final String[] TEXT_PIONO_BLACK_FRAME4 = { "D#6", "F#6", "G#6", "A#6", "C#7", "D#7", "F#7", "G#7",
			"A#7" };
}
