/* Stand-in for the Xiaomi ad mediation SDK's reward of a video. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
