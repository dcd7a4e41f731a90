// Stand-in for the shrunk androidx FragmentActivity: hosts fragments, drives their lifecycle and hands on permission results.
package base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentController;

import java.util.ArrayList;

import result.ResultCallback;

public class BaseActivity extends Activity {
    public final FragmentController fragments = new FragmentController(new FragmentHostCallback(this));
    public final ArrayList<ResultCallback> results = new ArrayList<>();

    /** Keeps a permission-result callback; its index is the request code. */
    public int register(ResultCallback callback) {
        results.add(callback);
        return results.size() - 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >= 0 && requestCode < results.size()) {
            results.get(requestCode).onCaptureChanged(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fragments resume here, right after the activity; androidx FragmentActivity resumes them
        // later, from onPostResume.
        fragments.host.fragmentManager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragments.host.fragmentManager.dispatchPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        fragments.host.fragmentManager.dispatchStop();
    }
}
