/*
 * Draws random, non-repeating geohashes from a bounding box. The constructor counts the steps from
 * the bottom-left to the top-right hash, and next() picks an unused random offset from 0 to that
 * count and steps forward from the bottom-left. It retries recursively when the point falls
 * outside the box, and it returns null once every offset is used.
 */
package ch.hsr.geohash.util;

import ch.hsr.geohash.GeoHash;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class BoundingBoxSampler {
    private Set<Integer> alreadyUsed = new HashSet<>();
    private Random rand = new Random();
    private int maxSamples;
    private TwoGeoHashBoundingBox boundingBox;

    public BoundingBoxSampler(TwoGeoHashBoundingBox boundingBox) {
        this.boundingBox = boundingBox;
        long area = GeoHash.stepsBetween(this.boundingBox.getBottomLeft(), this.boundingBox.getTopRight());

        // The step count must fit in an int, because offsets are drawn with nextInt.
        if (area > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("This bounding box is too big too sample using this algorithm");
        }

        maxSamples = (int) area;
    }

    /**
     * A fixed seed gives a repeatable sequence; it replaces the Random created by the other
     * constructor.
     */
    public BoundingBoxSampler(TwoGeoHashBoundingBox boundingBox, long seed) {
        this(boundingBox);
        rand = new Random(seed);
    }

    public TwoGeoHashBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public GeoHash next() {
        // Returns null once all maxSamples + 1 distinct offsets have been used.
        if (alreadyUsed.size() > maxSamples) {
            return null;
        }

        int next = rand.nextInt(maxSamples + 1);

        // This can spin for a long time when nearly every offset is taken.
        while (alreadyUsed.contains(next)) {
            next = rand.nextInt(maxSamples + 1);
        }

        alreadyUsed.add(next);
        GeoHash geoHash = boundingBox.getBottomLeft().next(next);
        // Hashes stepped from the bottom-left can lie outside the box, and their offsets stay
        // marked so they are not drawn again. For example, with a count of 3 there are four
        // offsets, so the fifth call returns null.
        if (!boundingBox.getBoundingBox().contains(geoHash.getPoint())) {
            return next();
        }
        return geoHash;
    }
}
