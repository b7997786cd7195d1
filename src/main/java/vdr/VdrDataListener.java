/*
 * Callback that receives a VdrData object each time one arrives.
 */
package vdr;

import vdrdata.VdrData;

public interface VdrDataListener {
    void onVdrDataReceived(VdrData vDRData);
}
