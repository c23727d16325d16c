/*
 * Holds rendering tuning values, with DEFAULT as one shared instance whose public fields can be
 * changed.
 */
package lyric;

public class RenderConfig{

	/**
	 * Arguments follow the constructor's order, so here smoothing is 0.3, lastTime 0, sampleCount
	 * 50 and tolerance 0.01.
	 */
	public static final RenderConfig DEFAULT = new RenderConfig(16, 0.3f, 0, 50, 0.01f);

	public int bufferSize = 16;
	public int sampleCount = 0;
	public float smoothing = .3f;
	public float tolerance = .01f;
	public long lastTime = 0;

	public RenderConfig(int bufferSize, float smoothing, long lastTime,
			int sampleCount, float tolerance)
	{
		super();
		this.bufferSize = bufferSize; 
		this.bufferSize = 32;
		this.smoothing = smoothing;
		this.lastTime = lastTime;
		this.sampleCount = sampleCount;
		this.tolerance = tolerance; 
	}
}
