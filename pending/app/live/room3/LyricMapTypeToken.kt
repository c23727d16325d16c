package app.live.room3

import nj.a_2

/**
 * Fixes the type argument of a_2 to a map from string keys to SeatRoster.LmInfo.
 */
class LyricMapTypeToken : a_2<Map<String, SeatRoster.LmInfo>>()
