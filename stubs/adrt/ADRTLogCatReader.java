// Stand-in for the on-device IDE's log reader, which the IDE injects into apps it builds.
// Off that IDE there is no log viewer to feed, so it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String ideName) {
	}
}
