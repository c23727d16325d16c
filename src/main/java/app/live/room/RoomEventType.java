/*
 * Lists the kinds of room events passed to RoomModel.dispatchEvent, for example StartKaraoke by
 * StartKaraokeConsumer; Unknown is the first constant.
 */
package app.live.room;

public enum RoomEventType {
    Unknown,
    EnterSuccess,
    UserEnter,
    UserExit,
    ListMessage,
    SpecifySing,
    GiveUpSing,
    StartSing,
    StopSing,
    DisConnected,
    RcvLyric,
    NextSong,
    DeleteUser,
    StartKaraoke,
    KaraokeStart,
    KaraokeStop,
    Error,
    NextSong2,
    MatchRanking,
    UpdateUI,
    RedEnvelope,
    LuckyPaoPao,
    UpdateMessage,
    RoomParking,
    GiftMessage,
    GiftBingo,
    UserUpgrade,
    RefreshMeInfo,
    Alert,
    LmRequest,
    LmAccept,
    LmQuit,
    LmOpenMic,
    LmSwitchMode,
    LmStart,
    LmStop
}
