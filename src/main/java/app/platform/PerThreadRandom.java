/*
 * Returns the Random held in implStorage, casting whatever the storage yields.
 */
package app.platform;

import java.util.Random;

public final class PerThreadRandom extends RandomSource {
    public final RandomStorage implStorage = new RandomStorage();

    @Override // app.platform.RandomSource
    public final Random getRandom() {
        Object res = this.implStorage.get();
        return (Random) res;
    }
}
