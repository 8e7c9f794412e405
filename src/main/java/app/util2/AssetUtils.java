/*
 * Reads a whole asset file as UTF-8 text and joins its lines without their line breaks. On any
 * exception it prints the stack trace and returns what was read so far, and it always closes the
 * reader.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class AssetUtils {
    // Function to read asset file to string
    public static final String readAssetFile(AssetManager $this$readAssetFile, String fileName) {
        Intrinsics.checkNotNullParameter($this$readAssetFile, "<this>");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        BufferedReader reader = null;
        String string = "";
        try {
            // open can throw if the asset is missing. The catch below handles that, so the caller
            // gets the starting empty value instead of an exception.
            reader = new BufferedReader(new InputStreamReader($this$readAssetFile.open(fileName), "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                // readLine strips the line terminator, so "a\nb" is returned as "ab".
                string += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return string;
    }

}
