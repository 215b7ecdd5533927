// Stand-in for com.github.drjacky.imagepicker.constant.ImageProvider (Drjacky ImagePicker, a JitPack artifact not served).
package com.github.drjacky.imagepicker.constant;

public enum ImageProvider {
    BOTH
}
