// Stand-in for the shrunk Kotlin-style random source: gives out a java.util.Random.
package app.platform;

import java.util.Random;

public abstract class RandomSource {
    public abstract Random getRandom();
}
