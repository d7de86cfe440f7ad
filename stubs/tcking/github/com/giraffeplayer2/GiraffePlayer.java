// Stand-in for the GiraffePlayer2 video player library, which no registry here serves: it hands
// the video on to the system's player.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.content.Intent;

public class GiraffePlayer {
    public static void play(Context context, VideoInfo info) {
        // Only uri and title are passed on.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(info.uri, "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, info.title);
        context.startActivity(intent);
    }
}
