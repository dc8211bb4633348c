/*
 * Launched by the widget's tap; all behaviour comes from FlutterActivity.
 */
package de.melrato.dario.yawa

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
