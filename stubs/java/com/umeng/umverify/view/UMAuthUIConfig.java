// Stand-in for Umeng one-click login (com.umeng.umverify): look of the authorisation page. The
// stand-in shows no page, so the settings are only kept.
package com.umeng.umverify.view;

import android.widget.ImageView;

public class UMAuthUIConfig {
    private final Builder builder;

    private UMAuthUIConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private boolean navHidden;
        private boolean privacyState;
        private String vendorPrivacyPrefix;
        private String vendorPrivacySuffix;
        private String appPrivacyTwoName, appPrivacyTwoUrl;
        private String appPrivacyThreeName, appPrivacyThreeUrl;
        private int privacyBaseColor, privacyColor;
        private String logoImgPath;
        private ImageView.ScaleType logoScaleType;
        private int logoWidth, logoHeight;
        private int numFieldOffsetY;
        private String logBtnText;
        private int logBtnOffsetY;
        private boolean logBtnToastHidden;
        private int privacyOffsetYB;

        public Builder setNavHidden(boolean hidden) {
            navHidden = hidden;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            vendorPrivacyPrefix = prefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            vendorPrivacySuffix = suffix;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            appPrivacyTwoName = name;
            appPrivacyTwoUrl = url;
            return this;
        }

        public Builder setAppPrivacyThree(String name, String url) {
            appPrivacyThreeName = name;
            appPrivacyThreeUrl = url;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            privacyBaseColor = baseColor;
            privacyColor = color;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            logoImgPath = path;
            return this;
        }

        public Builder setLogoScaleType(ImageView.ScaleType scaleType) {
            logoScaleType = scaleType;
            return this;
        }

        public Builder setLogoWidth(int width) {
            logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            logoHeight = height;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnToastHidden(boolean hidden) {
            logBtnToastHidden = hidden;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            privacyOffsetYB = offsetY;
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(this);
        }
    }
}
