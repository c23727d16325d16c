/*
 * RankInfo whose list entries use the base RankUser type, adding no fields.
 */
package app.chorus;

public class DefaultRankInfo extends RankInfo<RankInfo.RankUser>{
}
