// Stand-in for the shrunk androidx activity-result callback.
package result;

public interface ResultCallback {
    void onCaptureChanged(Object result);
}
