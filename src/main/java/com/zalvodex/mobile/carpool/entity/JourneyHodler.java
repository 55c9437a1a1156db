/*
 * Keeps a process-wide, lazily created map from journey id to Journey. Each value is held through
 * a WeakReference, so a cached Journey can be garbage-collected once nothing else references it.
 */
package com.zalvodex.mobile.carpool.entity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 行程详细缓存类
 */
public class JourneyHodler
{
    public static final String KEK = "journey";
    private static JourneyHodler mJourneyHodler;
    private Map<String, WeakReference<Journey>> map;

    private JourneyHodler()
    {
        map = new HashMap<>();
    }

    public static JourneyHodler getInstance()
    {
        if (mJourneyHodler == null)
        {
            mJourneyHodler = new JourneyHodler();
        }

        return mJourneyHodler;
    }

    /**
     * Returns null both for an id that was never stored and for one whose Journey has already been
     * collected, so callers must handle a miss.
     */
    public Journey getJourney(String journeryid)
    {
        WeakReference<Journey> journeyWeakReference = map.get(journeryid);

        if (journeyWeakReference != null)
        {
            return journeyWeakReference.get();
        }
        else
        {
            return null;
        }
    }

    public void putJourney(String journeyid, Journey journey)
    {
        // Storing again under the same id replaces the earlier reference.
        this.map.put(journeyid, new WeakReference<>(journey));
    }
}
