// Stand-in for the android.chico image picker library: asks the system for images (ACTION_GET_CONTENT) or a photo
// (ACTION_IMAGE_CAPTURE), copies them under <files>/chico/ and finishes with their paths in the "output" extra.
package android.chico.android.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickerActivity extends Activity {
    static final String EXTRA_MULTIPLE = "multiple";
    static final String EXTRA_MAX_COUNT = "maxCount";
    static final String EXTRA_CAMERA = "camera";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            pick = new Intent("android.media.action.IMAGE_CAPTURE");
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, false));
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> output = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            File dir = new File(getFilesDir(), "chico");
            dir.mkdirs();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && output.size() < max; i++) copy(clip.getItemAt(i).getUri(), dir, output);
            } else if (data.getData() != null) {
                copy(data.getData(), dir, output);
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    output.add(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (output.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("output", output));
        }
        finish();
    }

    private void copy(Uri uri, File dir, ArrayList<String> output) {
        File file = new File(dir, System.currentTimeMillis() + "_" + output.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            output.add(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
