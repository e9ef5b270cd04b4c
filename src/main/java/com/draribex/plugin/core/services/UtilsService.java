/*
 * Pulls a number out of a string, using two regular expressions and a capture group index read
 * from the factory's VariableSettings; release drops the factory reference.
 */
package com.draribex.plugin.core.services;

import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilsService {

    public CoreFactory factory;

    public UtilsService(CoreFactory factory) {
        this.factory = factory;
    }

    /**
     * Both patterns are compiled from the current settings on each call. adRegex2 is tried only
     * when adRegex1 finds nothing, and group adNumber is then parsed, so captured text 12.5 yields
     * 12.5. The result is null when neither pattern matches, and also when anything throws: a bad
     * pattern, null input, a group that took no part in the match, non-numeric text, or a factory
     * already cleared by release.
     */
    public Double getLastNumberIfValid(String input) {
        try {
            final VariableSettings settings = this.factory.getVariableSettings();
            Pattern pattern1 = Pattern.compile(settings.adRegex1);
            Pattern pattern2 = Pattern.compile(settings.adRegex2);

            Matcher matcher1 = pattern1.matcher(input);
            Matcher matcher2 = pattern2.matcher(input);

            if (matcher1.find()) {
                return Double.parseDouble(Objects.requireNonNull(matcher1.group(settings.adNumber)));
            } else if (matcher2.find()) {
                return Double.parseDouble(Objects.requireNonNull(matcher2.group(settings.adNumber)));
            }
        } catch (Exception e) {
        }

        return null;
    }

    public void release() {
        try {
            MyLogger.trace("UTILS", "Releasing UtilsService resources");
            this.factory = null;
            MyLogger.trace("UTILS", "UtilsService resources have been released");
        } catch (Exception e) {
            MyLogger.error("UTILS", "Error releasing UtilsService resources: " + e.getMessage());
        }
    }
}
