package rng;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

/** A kotlin Random that draws from the calling thread's ThreadLocalRandom. */
public class SeededRandom extends Random {

    /**
     * There is no state of its own: each call draws from the calling thread's generator, so a run
     * cannot be replayed.
     */
    @Override
    public int nextBits(int bitCount) {
        // The upper bitCount bits of a random int; no bits when bitCount is 0.
        return (ThreadLocalRandom.current().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
