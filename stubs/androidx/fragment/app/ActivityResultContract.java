// Stand-in for the shrunk activity-result contract; kind 2 asks for the microphone permission, the one request this app makes.
package androidx.fragment.app;

public class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    public String[] permissions() {
        return new String[] {"android.permission.RECORD_AUDIO"};
    }
}
