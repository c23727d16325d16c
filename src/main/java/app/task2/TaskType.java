package app.task2;

/**
 * Kinds of background task TaskFactory can run; Unknown is the default and ends in an error.
 */
public enum TaskType {
    Unknown, // 未知
    VerifyPullOffShelvesRecord, // 校验该作品是否为下架作品
    JudgingUserIsInBlacklist, // 判断是否在黑名单
    GetRoomIdByUserId, // 通过userId获取roomId
    LiveAddBackgroundAccompaniment, // 添加背景伴奏
    RemoveRecommendUser // 移除推荐用户
}
