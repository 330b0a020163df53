// Stand-in for the Umeng update SDK, which no registry serves: the listener the update check answers.
package com.umeng.update;

public interface UmengUpdateListener {
    // updateStatus: 0 update, 1 no update, 2 no Wi-Fi, 3 time out.
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
