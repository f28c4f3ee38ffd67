// Stands in for the image selector's ISListConfig (com.yuyh.library.imgsel): settings of the picture list.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean needCrop;
    public int outputX, outputY, statusBarColor;

    // The stand-in list picks one picture by a tap: it has no multi-select, done button or camera cell,
    // so the settings of those are taken and left unused.
    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnBgColor(int color) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            return this;
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
