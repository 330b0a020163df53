// Stand-in for the Umeng update SDK, which no registry serves: the update found by a check. The callers only
// pass it on, and the stand-in never finds one.
package com.umeng.update;

public class UpdateResponse {
}
