// Stand-in for the Yixia camera SDK's FFMpegUtils, which no registry serves: only the base class that
// util.FFMpegExtUtils extends; the commands themselves run through UtilityAdapter.
package com.yixia.camera;

public class FFMpegUtils {
}
