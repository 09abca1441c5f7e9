// Stand-in for the android.chico image picker library: Chico.with(activity)...launch() opens PickerActivity, which
// lets the system pick (or take) images and returns their copied file paths in the "output" extra, as the app reads it.
package android.chico.android.image;

import android.app.Activity;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;

public class Chico {
    private final Activity activity;
    private SelectMode selectMode = SelectMode.MODE_SINGLE;
    private int maxCount = 1;
    private boolean camera;
    private int requestCode;

    private Chico(Activity activity) {
        this.activity = activity;
    }

    public static Chico with(Activity activity) {
        return new Chico(activity);
    }

    public Chico mimeType(MimeType mimeType) {
        return this;
    }

    public Chico selectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public Chico maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public Chico camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public Chico result(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_MULTIPLE, selectMode == SelectMode.MODE_MULTIPLE);
        intent.putExtra(PickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(PickerActivity.EXTRA_CAMERA, camera);
        activity.startActivityForResult(intent, requestCode);
    }
}
