/*
 * Maps a content rating code string to either a drawable resource or a CsaLogo.CsaType. Only "10",
 * "12", "16" and "18" are recognised, and the two methods test the same four codes.
 */
package fr.telrobex.yatta.presentation.internal.utils;

import androidx.annotation.DrawableRes;

import fr.telrobex.pluzz.R;
import fr.telrobex.yatta.design.atom.CsaLogo;

public final class CsaUtils {

    /**
     * Single shared instance; the private constructor prevents any others.
     */
    public static final CsaUtils INSTANCE = new CsaUtils();

    private CsaUtils() {
    }

    @DrawableRes
    public final int getCsaDrawable(String csaCode) {
        if (csaCode != null) {
            // Each case value is the hash of the string compared inside it. The equals check is
            // still needed because a different string can share that hash and must fall through to
            // the default.
            switch (csaCode.hashCode()) {
                case 1567:
                    if (csaCode.equals("10")) {
                        return R.drawable.ic_csa_10;
                    }
                    break;
                case 1569:
                    if (csaCode.equals("12")) {
                        return R.drawable.ic_csa_12;
                    }
                    break;
                case 1573:
                    if (csaCode.equals("16")) {
                        return R.drawable.ic_csa_16;
                    }
                    break;
                case 1575:
                    if (csaCode.equals("18")) {
                        return R.drawable.ic_csa_18;
                    }
            }
        }

        // -1 is not a valid resource id, so callers must check for it. It is returned for null and
        // for any other code; for example "14" or "" both give -1.
        return -1;
    }

    public final CsaLogo.CsaType transformCsaCode(String csaCode) {
        if (csaCode != null) {
            switch (csaCode.hashCode()) {
                case 1567:
                    if (csaCode.equals("10")) {
                        return CsaLogo.CsaType.CODE_10;
                    }
                    break;
                case 1569:
                    if (csaCode.equals("12")) {
                        return CsaLogo.CsaType.CODE_12;
                    }
                    break;
                case 1573:
                    if (csaCode.equals("16")) {
                        return CsaLogo.CsaType.CODE_16;
                    }
                    break;
                case 1575:
                    if (csaCode.equals("18")) {
                        return CsaLogo.CsaType.CODE_18;
                    }
            }
        }

        // Unlike getCsaDrawable, unknown or null codes fall back to a real value. For example "14"
        // gives TOUS_PUBLIC rather than an error marker.
        return CsaLogo.CsaType.TOUS_PUBLIC;
    }
}
