// Stand-in for Umeng umverify's UMAuthUIConfig (com.umeng.umsdk:umverify is not served on Maven Central): the look of the one-click login page, kept as given.
package com.umeng.umverify.view;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The look of the one-click login page. Images, backgrounds and animations are named by resource
 * name. The values are kept as given, by setter name; the page itself is never shown here.
 */
public class UMAuthUIConfig {

    private final Map<String, Object> values;

    private UMAuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(values));
    }

    /** The values set on the builder, keyed by setter name without "set". */
    public Map<String, Object> getValues() {
        return values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<String, Object>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", new Object[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("AppPrivacyTwo", new Object[]{name, url});
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("AppPrivacyColor", new Object[]{baseColor, linkColor});
        }

        public Builder setNavHidden(boolean hidden) {
            return put("NavHidden", hidden);
        }

        public Builder setNavReturnHidden(boolean hidden) {
            return put("NavReturnHidden", hidden);
        }

        public Builder setNavColor(int color) {
            return put("NavColor", color);
        }

        public Builder setNavTextColor(int color) {
            return put("NavTextColor", color);
        }

        public Builder setWebNavTextColor(int color) {
            return put("WebNavTextColor", color);
        }

        public Builder setWebNavTextSize(int size) {
            return put("WebNavTextSize", size);
        }

        public Builder setWebNavReturnImgPath(String drawableName) {
            return put("WebNavReturnImgPath", drawableName);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("LogoHidden", hidden);
        }

        public Builder setLogoImgPath(String drawableName) {
            return put("LogoImgPath", drawableName);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("SloganHidden", hidden);
        }

        public Builder setSloganOffsetY(int offsetDp) {
            return put("SloganOffsetY", offsetDp);
        }

        public Builder setSloganTextSize(int size) {
            return put("SloganTextSize", size);
        }

        public Builder setSloganTextColor(int color) {
            return put("SloganTextColor", color);
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            return put("SwitchAccHidden", hidden);
        }

        public Builder setSwitchAccTextSize(int size) {
            return put("SwitchAccTextSize", size);
        }

        public Builder setSwitchOffsetY(int offsetDp) {
            return put("SwitchOffsetY", offsetDp);
        }

        public Builder setSwitchAccText(String text) {
            return put("SwitchAccText", text);
        }

        public Builder setCheckedImgPath(String drawableName) {
            return put("CheckedImgPath", drawableName);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("PrivacyState", checked);
        }

        public Builder setCheckboxHidden(boolean hidden) {
            return put("CheckboxHidden", hidden);
        }

        public Builder setLightColor(boolean light) {
            return put("LightColor", light);
        }

        public Builder setStatusBarColor(int color) {
            return put("StatusBarColor", color);
        }

        public Builder setStatusBarUIFlag(int flags) {
            return put("StatusBarUIFlag", flags);
        }

        public Builder setNumberSize(int size) {
            return put("NumberSize", size);
        }

        public Builder setNumFieldOffsetY(int offsetDp) {
            return put("NumFieldOffsetY", offsetDp);
        }

        public Builder setNumberColor(int color) {
            return put("NumberColor", color);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return put("AuthPageActIn", new Object[]{enterAnim, exitAnim});
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return put("AuthPageActOut", new Object[]{enterAnim, exitAnim});
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            return put("VendorPrivacyPrefix", prefix);
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            return put("VendorPrivacySuffix", suffix);
        }

        public Builder setPageBackgroundPath(String drawableName) {
            return put("PageBackgroundPath", drawableName);
        }

        public Builder setLogBtnBackgroundPath(String drawableName) {
            return put("LogBtnBackgroundPath", drawableName);
        }

        public Builder setLogBtnHeight(int heightDp) {
            return put("LogBtnHeight", heightDp);
        }

        public Builder setLogBtnOffsetY(int offsetDp) {
            return put("LogBtnOffsetY", offsetDp);
        }

        public Builder setLogBtnTextColor(int color) {
            return put("LogBtnTextColor", color);
        }

        public Builder setScreenOrientation(int orientation) {
            return put("ScreenOrientation", orientation);
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(values);
        }
    }
}
