/*
 * Maps a phoneme code such as "ch" to the raw audio resource id for that sound. getPhonemeSoundId
 * lower-cases the code and resolves it through EcPhoneme.getByValue. That lookup compares each
 * constant's value ignoring case and throws EcException when none match. The method then switches
 * on the constant to pick the R.raw id, and a resolved constant with no case in the switch falls
 * to default and yields 0.
 */
package com.galteren.android.core.newdesign.util;

import com.galteren.android.core.R;
import com.galteren.android.core.data.EcException;

public class EcPhonemeSoundUtil {

    /**
     * phoneme must be non-null, because toLowerCase is called on it directly. Example: "SH"
     * becomes "sh", resolves to SH and returns R.raw.ec_phoneme_sh. "qq" matches no constant and
     * throws before the switch is reached.
     */
    public static int getPhonemeSoundId(String phoneme) throws EcException {
        // Stays 0 unless a case assigns it; X is the one constant with no case, so "x" returns 0.
        int result = 0;
        EcPhoneme ecPhonemeValue = EcPhoneme.getByValue(phoneme.toLowerCase());
        switch (ecPhonemeValue) {
            case AA:
                result = R.raw.ec_phoneme_aa;
                break;

            case AE:
                result = R.raw.ec_phoneme_ae;
                break;

            case AH:
                result = R.raw.ec_phoneme_ah;
                break;

            case AO:
                result = R.raw.ec_phoneme_ao;
                break;

            case AW:
                result = R.raw.ec_phoneme_aw;
                break;

            case AY:
                result = R.raw.ec_phoneme_ay;
                break;

            case B:
                result = R.raw.ec_phoneme_b;
                break;

            case CH:
                result = R.raw.ec_phoneme_ch;
                break;

            case D:
                result = R.raw.ec_phoneme_d;
                break;

            case DH:
                result = R.raw.ec_phoneme_dh;
                break;

            case EH:
                result = R.raw.ec_phoneme_eh;
                break;

            case ER:
                result = R.raw.ec_phoneme_er;
                break;

            case EY:
                result = R.raw.ec_phoneme_ey;
                break;

            case F:
                result = R.raw.ec_phoneme_f;
                break;

            case G:
                result = R.raw.ec_phoneme_g;
                break;

            case HH:
                result = R.raw.ec_phoneme_hh;
                break;

            case IH:
                result = R.raw.ec_phoneme_ih;
                break;

            case IY:
                result = R.raw.ec_phoneme_iy;
                break;

            case JH:
                result = R.raw.ec_phoneme_jh;
                break;

            case K:
                result = R.raw.ec_phoneme_k;
                break;

            case L:
                result = R.raw.ec_phoneme_l;
                break;

            case M:
                result = R.raw.ec_phoneme_m;
                break;

            case N:
                result = R.raw.ec_phoneme_n;
                break;

            case NG:
                result = R.raw.ec_phoneme_ng;
                break;

            case OW:
                result = R.raw.ec_phoneme_ow;
                break;

            case OY:
                result = R.raw.ec_phoneme_oy;
                break;

            case P:
                result = R.raw.ec_phoneme_p;
                break;

            case R:
                result = R.raw.ec_phoneme_r;
                break;

            case S:
                result = R.raw.ec_phoneme_s;
                break;

            case SH:
                result = R.raw.ec_phoneme_sh;
                break;

            case T:
                result = R.raw.ec_phoneme_t;
                break;

            case TH:
                result = R.raw.ec_phoneme_th;
                break;

            case UH:
                result = R.raw.ec_phoneme_uh;
                break;

            case UW:
                result = R.raw.ec_phoneme_uw;
                break;

            case V:
                result = R.raw.ec_phoneme_v;
                break;

            case W:
                result = R.raw.ec_phoneme_w;
                break;

            case Y:
                result = R.raw.ec_phoneme_y;
                break;

            case Z:
                result = R.raw.ec_phoneme_z;

                break;

            case ZH:
                result = R.raw.ec_phoneme_zh;
                break;

            default:
                break;
        };


        return result;
    }


    /**
     * Supported phoneme codes, each paired with the string form that getByValue accepts.
     */
    public enum EcPhoneme {
        AA ("aa"),
        AE ("ae"),
        AH ("ah"),
        AO ("ao"),
        AW ("aw"),
        AY ("ay"),
        B ("b"),
        CH ("ch"),
        D ("d"),
        DH ("dh"),
        EH ("eh"),
        ER ("er"),
        EY ("ey"),
        F ("f"),
        G ("g"),
        HH ("hh"),
        IH ("ih"),
        IY ("iy"),
        JH ("jh"),
        K ("k"),
        L ("l"),
        M ("m"),
        N ("n"),
        NG ("ng"),
        OW ("ow"),
        OY ("oy"),
        P ("p"),
        R ("r"),
        /**
         * This upper-case value still matches "s", because getByValue compares with
         * equalsIgnoreCase.
         */
        S ("S"),
        SH ("sh"),
        T ("t"),
        TH ("th"),
        UH ("uh"),
        UW ("uw"),
        V ("v"),
        W ("w"),
        X ("x"),
        Y ("y"),
        Z ("z"),
        ZH ("zh");


        /**
         * Set once by the constructor and read by getByValue.
         */
        private String value;


        EcPhoneme(String value) {
            this.value = value;
        }


        public String getValue() {
            return value;
        }


        /**
         * Scans all constants in declaration order and returns the first whose value equals the
         * argument ignoring case. A null argument matches nothing, so it also ends in the
         * exception below.
         */
        public static EcPhoneme getByValue(String ecPhonemeValue) throws EcException {
            for (EcPhoneme ecPhoneme:EcPhoneme.values()) {
                if (ecPhoneme.getValue().equalsIgnoreCase(ecPhonemeValue)) {
                    return ecPhoneme;
                }
            }

            // Unknown codes reach callers of getPhonemeSoundId as this exception; no default sound
            // is returned.
            throw new EcException(EcException.Code.UNHANDLED, "Unsupported phoneme");
        }
    }
}
