// Stand-in for the Flutter engine's FlutterActivity, which no registry here serves: the app's
// screens are Flutter's and are not part of this project, so this activity shows nothing.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
