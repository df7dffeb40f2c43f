/*
 * Replays MiActivity calls named on the command line. Robolectric builds and starts the activity,
 * then each listed no-argument public method is invoked by reflection. The main looper is drained
 * after every call so that posted work, such as ad loads, completes first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtetra.wddgd.mi.MiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the game's part: launches MiActivity, then calls each public method named in the system
 * property "calls", in order, as the game's C# scripts do, letting the main looper run after each.
 * Run by name only: mvn -q test -Dtest=UnityHost -Dcalls=InitInterAD,ShowInterAD -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        MiActivity activity = Robolectric.buildActivity(MiActivity.class).setup().get();
        // An unset property gives one empty name, and doubled commas give empty names too; the
        // check below skips them, so the run only starts the activity.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (!call.isEmpty()) {
                MiActivity.class.getMethod(call).invoke(activity);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
