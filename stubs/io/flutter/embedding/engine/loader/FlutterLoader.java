// Stand-in for the Flutter engine's FlutterLoader, which no registry here serves: Flutter's assets
// lie under flutter_assets/ inside the app's assets.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String getLookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }
}
