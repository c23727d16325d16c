package app.live.room3

import com.google.gson.reflect.TypeToken

/**
 * Fixes the type argument of TypeToken to a map from string keys to SeatRoster.LmInfo.
 */
class LyricMapTypeToken : TypeToken<Map<String, SeatRoster.LmInfo>>()
