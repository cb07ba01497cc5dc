/*
 * Names the banner formats as plain constants with no data.
 */
package ru.allaro.domain;

public enum BannerSize {
    BANNER,
    LARGE_BANNER,
    MEDIUM_RECTANGLE,
    SMART_BANNER,
    FULL_BANNER,
    LEADERBOARD
}
