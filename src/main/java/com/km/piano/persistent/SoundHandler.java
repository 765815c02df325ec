/*
 * Keeps one Android SoundPool and one loaded sound id per piano key in static fields: 13 white-key
 * slots and 9 black-key slots, shared by every caller. initSoundsFiles stores and sorts a list of
 * file paths. soundInit, soundInit2, soundInit3 and soundInit4 each load their own consecutive
 * block of 22 of those paths into all 22 slots. soundInitNormal instead loads 12 resource ids into
 * the first seven white and five black slots. resetAllSounds releases every pool that is not null
 * and sets its id back to 0. The path loaders read mFilepaths, so initSoundsFiles must run before
 * any of them.
 */
package com.km.piano.persistent;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.km.piano.beans.AppConstants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every member is static, so the key slots are global state: each loader writes the same fields
 * that resetAllSounds later clears.
 */
public class SoundHandler {

    /**
     * White-key pools, one per slot. A null field means no pool is held, and resetAllSounds relies
     * on that to skip the slot. soundInitNormal fills only spWhite1 to spWhite7.
     */
    public static SoundPool spWhite1=null, spWhite2=null, spWhite3=null, spWhite4=null, spWhite5=null, spWhite6=null,
                             spWhite7=null, spWhite8=null, spWhite9=null, spWhite10=null, spWhite11=null, spWhite12=null,
                             spWhite13=null;
    /**
     * Sound ids returned by load on the matching white pool, snd1 for spWhite1 and so on. They
     * start at 0, and resetAllSounds puts 0 back when it clears a slot.
     */
    public static int snd1 = 0, snd2 = 0, snd3 = 0, snd4 = 0, snd5 = 0, snd6 = 0, snd7 = 0, snd8 = 0, snd9 = 0, snd10 = 0, snd11 = 0,
                        snd12 = 0, snd13 = 0;
    /**
     * Black-key pools. soundInitNormal fills only spBlack1 to spBlack5, while each path loader
     * fills all nine.
     */
    public static SoundPool spBlack1=null, spBlack2=null, spBlack3=null, spBlack4=null, spBlack5=null, spBlack6=null,
            spBlack7=null, spBlack8=null, spBlack9=null;
    /**
     * Sound ids for the black pools, paired by number with spBlack1 to spBlack9 and set back to 0
     * together with them.
     */
    public static int snd_b1=0, snd_b2=0, snd_b3=0, snd_b4=0, snd_b5=0, snd_b6=0, snd_b7=0, snd_b8=0, snd_b9=0;


    /**
     * Loads from app resources rather than files, so it needs a Context and does not use
     * mFilepaths. It fills slots in the order W1, B1, W2, B2, W3, W4, B3, W5, B4, W6, B5, W7,
     * taking s[0] to s[11] in turn, so s must hold at least 12 entries. spWhite8 to spWhite13 and
     * spBlack6 to spBlack9 are not touched and keep whatever an earlier call left in them.
     */
    public static void soundInitNormal(Context ctx) {
        int[] s = AppConstants.PIONO_SET_NORMAL_IDS;

        // Each pool is built with two streams, the music stream type and quality 0, so a single
        // key can sound at most twice at once. The last argument of load is the priority, 1 in
        // every call here.
        spWhite1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd1=spWhite1.load(ctx, s[0], 1);
        spBlack1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b1=spBlack1.load(ctx, s[1], 1);

        spWhite2= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd2=spWhite2.load(ctx, s[2], 1);
        spBlack2 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b2=spBlack2.load(ctx, s[3], 1);

        spWhite3= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd3=spWhite3.load(ctx, s[4], 1);
        spWhite4= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd4=spWhite4.load(ctx, s[5], 1);
        spBlack3 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b3=spBlack3.load(ctx, s[6], 1);

        spWhite5= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd5=spWhite5.load(ctx, s[7], 1);
        spBlack4 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b4=spBlack4.load(ctx, s[8], 1);

        spWhite6= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd6=spWhite6.load(ctx, s[9], 1);
        spBlack5 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b5=spBlack5.load(ctx, s[10], 1);

        spWhite7= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd7=spWhite7.load(ctx, s[11], 1);
    }

    /**
     * Loads the first set, sorted paths 0 to 21, into all 13 white and 9 black slots in the order
     * W1, B1, W2, W3, B2, W4, B3, W5, W6, B4, W7, B5, W8, B6, W9, W10, B7, W11, B8, W12, W13, B9.
     * A null mFilepaths throws NullPointerException. A list shorter than 22 throws
     * IndexOutOfBoundsException partway through, after some slots have already been replaced.
     */
    public static void soundInit() {
        spWhite1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        // mFilepaths is a raw list, so get returns Object. String.valueOf turns the element into
        // the path string, and a null element becomes the text "null".
        snd1=spWhite1.load(String.valueOf(mFilepaths.get(0)), 1);
        spBlack1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b1=spBlack1.load(String.valueOf(mFilepaths.get(1)), 1);

        spWhite2= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd2=spWhite2.load(String.valueOf(mFilepaths.get(2)), 1);
        spWhite3= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd3=spWhite3.load(String.valueOf(mFilepaths.get(3)), 1);
        spBlack2 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b2=spBlack2.load(String.valueOf(mFilepaths.get(4)), 1);

        spWhite4= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd4=spWhite4.load(String.valueOf(mFilepaths.get(5)), 1);
        spBlack3 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b3=spBlack3.load(String.valueOf(mFilepaths.get(6)), 1);

        spWhite5= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd5=spWhite5.load(String.valueOf(mFilepaths.get(7)), 1);
        spWhite6= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd6=spWhite6.load(String.valueOf(mFilepaths.get(8)), 1);
        spBlack4 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b4=spBlack4.load(String.valueOf(mFilepaths.get(9)), 1);

        spWhite7= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd7=spWhite7.load(String.valueOf(mFilepaths.get(10)), 1);
        spBlack5 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b5=spBlack5.load(String.valueOf(mFilepaths.get(11)), 1);

        spWhite8= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd8=spWhite8.load(String.valueOf(mFilepaths.get(12)), 1);
        spBlack6 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b6=spBlack6.load(String.valueOf(mFilepaths.get(13)), 1);

        spWhite9= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd9=spWhite9.load(String.valueOf(mFilepaths.get(14)), 1);
        spWhite10= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd10=spWhite10.load(String.valueOf(mFilepaths.get(15)), 1);
        spBlack7 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b7=spBlack7.load(String.valueOf(mFilepaths.get(16)), 1);

        spWhite11= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd11=spWhite11.load(String.valueOf(mFilepaths.get(17)), 1);
        spBlack8 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b8=spBlack8.load(String.valueOf(mFilepaths.get(18)), 1);

        spWhite12= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd12=spWhite12.load(String.valueOf(mFilepaths.get(19)), 1);
        spWhite13= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd13=spWhite13.load(String.valueOf(mFilepaths.get(20)), 1);
        spBlack9 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b9=spBlack9.load(String.valueOf(mFilepaths.get(21)), 1);
    }

    /**
     * Second set, sorted paths 22 to 43, so the list needs at least 44 entries. Its slot order
     * differs from soundInit: W1, B1, W2, B2, W3, W4, B3, W5, B4, W6, W7, B5, W8, B6, W9, B7, W10,
     * W11, B8, W12, B9, W13. Index 22 + k goes to the k-th slot counted from 0, so index 25 lands
     * in spBlack2.
     */
    public static void soundInit2() {
        spWhite1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd1=spWhite1.load(String.valueOf(mFilepaths.get(22)), 1);
        spBlack1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b1=spBlack1.load(String.valueOf(mFilepaths.get(23)), 1);

        spWhite2= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd2=spWhite2.load(String.valueOf(mFilepaths.get(24)), 1);
        spBlack2 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b2=spBlack2.load(String.valueOf(mFilepaths.get(25)), 1);

        spWhite3= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd3=spWhite3.load(String.valueOf(mFilepaths.get(26)), 1);
        spWhite4= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd4=spWhite4.load(String.valueOf(mFilepaths.get(27)), 1);
        spBlack3 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b3=spBlack3.load(String.valueOf(mFilepaths.get(28)), 1);

        spWhite5= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd5=spWhite5.load(String.valueOf(mFilepaths.get(29)), 1);
        spBlack4 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b4=spBlack4.load(String.valueOf(mFilepaths.get(30)), 1);

        spWhite6= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd6=spWhite6.load(String.valueOf(mFilepaths.get(31)), 1);
        spWhite7= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd7=spWhite7.load(String.valueOf(mFilepaths.get(32)), 1);
        spBlack5 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b5=spBlack5.load(String.valueOf(mFilepaths.get(33)), 1);

        spWhite8= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd8=spWhite8.load(String.valueOf(mFilepaths.get(34)), 1);
        spBlack6 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b6=spBlack6.load(String.valueOf(mFilepaths.get(35)), 1);

        spWhite9= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd9=spWhite9.load(String.valueOf(mFilepaths.get(36)), 1);
        spBlack7 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b7=spBlack7.load(String.valueOf(mFilepaths.get(37)), 1);

        spWhite10= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd10=spWhite10.load(String.valueOf(mFilepaths.get(38)), 1);
        spWhite11= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd11=spWhite11.load(String.valueOf(mFilepaths.get(39)), 1);
        spBlack8 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b8=spBlack8.load(String.valueOf(mFilepaths.get(40)), 1);

        spWhite12= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd12=spWhite12.load(String.valueOf(mFilepaths.get(41)), 1);
        spBlack9 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b9=spBlack9.load(String.valueOf(mFilepaths.get(42)), 1);

        spWhite13= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd13=spWhite13.load(String.valueOf(mFilepaths.get(43)), 1);
    }

    /**
     * Third set, sorted paths 44 to 65, needing at least 66 entries. It fills slots in the order
     * W1, B1, W2, B2, W3, B3, W4, W5, B4, W6, B5, W7, W8, B6, W9, B7, W10, B8, W11, W12, B9, W13.
     */
    public static void soundInit3() {
        spWhite1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd1=spWhite1.load(String.valueOf(mFilepaths.get(44)), 1);
        spBlack1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b1=spBlack1.load(String.valueOf(mFilepaths.get(45)), 1);
        spWhite2= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd2=spWhite2.load(String.valueOf(mFilepaths.get(46)), 1);
        spBlack2 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b2=spBlack2.load(String.valueOf(mFilepaths.get(47)), 1);
        spWhite3= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd3=spWhite3.load(String.valueOf(mFilepaths.get(48)), 1);
        spBlack3 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b3=spBlack3.load(String.valueOf(mFilepaths.get(49)), 1);
        spWhite4= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd4=spWhite4.load(String.valueOf(mFilepaths.get(50)), 1);
        spWhite5= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd5=spWhite5.load(String.valueOf(mFilepaths.get(51)), 1);
        spBlack4 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b4=spBlack4.load(String.valueOf(mFilepaths.get(52)), 1);
        spWhite6= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd6=spWhite6.load(String.valueOf(mFilepaths.get(53)), 1);
        spBlack5 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b5=spBlack5.load(String.valueOf(mFilepaths.get(54)), 1);
        spWhite7= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd7=spWhite7.load(String.valueOf(mFilepaths.get(55)), 1);
        spWhite8= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd8=spWhite8.load(String.valueOf(mFilepaths.get(56)), 1);
        spBlack6 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b6=spBlack6.load(String.valueOf(mFilepaths.get(57)), 1);
        spWhite9= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd9=spWhite9.load(String.valueOf(mFilepaths.get(58)), 1);
        spBlack7 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b7=spBlack7.load(String.valueOf(mFilepaths.get(59)), 1);
        spWhite10= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd10=spWhite10.load(String.valueOf(mFilepaths.get(60)), 1);
        spBlack8 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b8=spBlack8.load(String.valueOf(mFilepaths.get(61)), 1);
        spWhite11= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd11=spWhite11.load(String.valueOf(mFilepaths.get(62)), 1);
        spWhite12= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd12=spWhite12.load(String.valueOf(mFilepaths.get(63)), 1);
        spBlack9 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b9=spBlack9.load(String.valueOf(mFilepaths.get(64)), 1);
        spWhite13= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd13=spWhite13.load(String.valueOf(mFilepaths.get(65)), 1);
    }

    /**
     * Fourth set, sorted paths 66 to 87, needing at least 88 entries. It alone starts with a black
     * slot: index 66 goes to spBlack1 and 67 to spWhite1. The rest follow as W2, B2, W3, B3, W4,
     * B4, W5, W6, B5, W7, B6, W8, W9, B7, W10, B8, W11, B9, W12, W13.
     */
    public static void soundInit4() {
        spBlack1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b1=spBlack1.load(String.valueOf(mFilepaths.get(66)), 1);
        spWhite1 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd1=spWhite1.load(String.valueOf(mFilepaths.get(67)), 1);
        spWhite2= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd2=spWhite2.load(String.valueOf(mFilepaths.get(68)), 1);
        spBlack2 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b2=spBlack2.load(String.valueOf(mFilepaths.get(69)), 1);
        spWhite3= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd3=spWhite3.load(String.valueOf(mFilepaths.get(70)), 1);
        spBlack3 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b3=spBlack3.load(String.valueOf(mFilepaths.get(71)), 1);
        spWhite4= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd4=spWhite4.load(String.valueOf(mFilepaths.get(72)), 1);
        spBlack4 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b4=spBlack4.load(String.valueOf(mFilepaths.get(73)), 1);
        spWhite5= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd5=spWhite5.load(String.valueOf(mFilepaths.get(74)), 1);
        spWhite6= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd6=spWhite6.load(String.valueOf(mFilepaths.get(75)), 1);
        spBlack5 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b5=spBlack5.load(String.valueOf(mFilepaths.get(76)), 1);
        spWhite7= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd7=spWhite7.load(String.valueOf(mFilepaths.get(77)), 1);
        spBlack6 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b6=spBlack6.load(String.valueOf(mFilepaths.get(78)), 1);
        spWhite8= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd8=spWhite8.load(String.valueOf(mFilepaths.get(79)), 1);
        spWhite9= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd9=spWhite9.load(String.valueOf(mFilepaths.get(80)), 1);
        spBlack7 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b7=spBlack7.load(String.valueOf(mFilepaths.get(81)), 1);
        spWhite10= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd10=spWhite10.load(String.valueOf(mFilepaths.get(82)), 1);
        spBlack8 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b8=spBlack8.load(String.valueOf(mFilepaths.get(83)), 1);
        spWhite11= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd11=spWhite11.load(String.valueOf(mFilepaths.get(84)), 1);
        spBlack9 = new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd_b9=spBlack9.load(String.valueOf(mFilepaths.get(85)), 1);
        spWhite12= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd12=spWhite12.load(String.valueOf(mFilepaths.get(86)), 1);
        spWhite13= new SoundPool(2, AudioManager.STREAM_MUSIC,0);
        snd13=spWhite13.load(String.valueOf(mFilepaths.get(87)), 1);
    }

    /**
     * For each pool that is not null, releases it, sets the field to null and sets the paired id
     * to 0, black slots first and then white. The null checks let it run before any loader, or
     * after soundInitNormal filled only some slots. The loaders assign new pools over these fields
     * without releasing the old ones, so this frees only the pools the fields hold when it runs.
     */
    public static void resetAllSounds(){
        if(spBlack1 != null){
            // Nulling the field right after release means a second call skips this slot instead of
            // releasing the same pool again.
            spBlack1.release();spBlack1 = null;snd_b1=0;
        }
        if(spBlack2 != null){
            spBlack2.release();spBlack2 = null;snd_b2=0;
        }
        if(spBlack3 != null){
            spBlack3.release();spBlack3 = null;snd_b3=0;
        }

        if(spBlack4 != null){
            spBlack4.release();spBlack4 = null;snd_b4=0;
        }
        if(spBlack5 != null){
            spBlack5.release();spBlack5 = null;snd_b5=0;
        }
        if(spBlack6 != null){
            spBlack6.release();spBlack6 = null;snd_b6=0;
        }
        if(spBlack7 != null){
            spBlack7.release();spBlack7 = null;snd_b7=0;
        }
        if(spBlack8 != null){
            spBlack8.release();spBlack8 = null;snd_b8=0;
        }
        if(spBlack9 != null){
            spBlack9.release();spBlack9 = null;snd_b9=0;
        }

        // White slots go through the same release, null and zero steps, and they do not depend on
        // the black slots above.
        if(spWhite1 != null){
            spWhite1.release();spWhite1 = null;snd1=0;
        }
        if(spWhite2 != null){
            spWhite2.release();spWhite2 = null;snd2=0;
        }
        if(spWhite3 != null){
            spWhite3.release();spWhite3 = null;snd3=0;
        }

        if(spWhite4 != null){
            spWhite4.release();spWhite4 = null;snd4=0;
        }
        if(spWhite5 != null){
            spWhite5.release();spWhite5 = null;snd5=0;
        }
        if(spWhite6 != null){
            spWhite6.release();spWhite6 = null;snd6=0;
        }
        if(spWhite7 != null){
            spWhite7.release();spWhite7 = null;snd7=0;
        }
        if(spWhite8 != null){
            spWhite8.release();spWhite8 = null;snd8=0;
        }
        if(spWhite9 != null){
            spWhite9.release();spWhite9 = null;snd9=0;
        }
        if(spWhite10 != null){
            spWhite10.release();spWhite10 = null;snd10=0;
        }
        if(spWhite11 != null){
            spWhite11.release();spWhite11 = null;snd11=0;
        }
        if(spWhite12 != null){
            spWhite12.release();spWhite12 = null;snd12=0;
        }
        if(spWhite13 != null){
            spWhite13.release();spWhite13 = null;snd13=0;
        }
    }


    /**
     * Path list shared by the four path loaders, which read it only at fixed indices 0 to 87. It
     * stays null until initSoundsFiles runs.
     */
    public static ArrayList mFilepaths;
    // Sorted so that the fixed indices used by the soundInit methods map to the right files.
    public static void initSoundsFiles(ArrayList<String> filepaths) {
        // Keeps the caller's list object itself, not a copy, so the sort below also reorders the
        // caller's list, and later changes to that list show up here.
        mFilepaths = filepaths;
        // Natural String order compares character by character, so "key10" sorts before "key2",
        // for example. File names must sort into the order that the fixed loader indices expect.
        Collections.sort(mFilepaths);
    }
}
