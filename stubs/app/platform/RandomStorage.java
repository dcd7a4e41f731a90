// Stand-in for the shrunk per-thread random store: a ThreadLocal whose first value on each thread is a new Random.
package app.platform;

import java.util.Random;

public final class RandomStorage extends ThreadLocal<Object> {
    @Override
    protected Object initialValue() {
        return new Random();
    }
}
