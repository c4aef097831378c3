package com.eltatec.fourwork.interfaces;

/**
 * Asks the host to delete the recommendation at the given position.
 */
public interface RecommendationDelete {
    public void recommendationDelete(int position);
}
