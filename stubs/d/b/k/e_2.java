// Stand-in for AndroidX's compat activity (shortened name): a plain android.app.Activity.
package d.b.k;

import android.app.Activity;

public class e_2 extends Activity {
}
