// Stands in for the image selector's ISCameraConfig (com.yuyh.library.imgsel): settings of the camera shot.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISCameraConfig implements Serializable {
    public boolean needCrop;
    public int outputX, outputY;

    public static class Builder {
        private final ISCameraConfig config = new ISCameraConfig();

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        /**
         * aspectX and aspectY are dropped here, whereas the library passes them on to its crop.
         */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISCameraConfig build() {
            return config;
        }
    }
}
