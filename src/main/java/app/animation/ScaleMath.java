package app.animation;

import app.base.BaseWrapper;

public class ScaleMath extends BaseWrapper
{
    static final double COS_45 = Math.cos(Math.toRadians(45.0));
    
    public static float applyOffset(float f, float f1, boolean flag)
    {
        if(!flag)
        {
            return f;
        } else
        {
            // With flag set this adds (1 - cos 45°) ≈ 0.293 of f1, so f = 10 and f1 = 10 give
            // about 12.93.
            return (float)((double)f + ((double)1.0F - COS_45) * (double)f1);
        }
    }

    /**
     * Same offset as applyOffset, but f is first scaled by 1.5.
     */
    public static float applyScaledOffset(float f, float f1, boolean flag)
    {
        if(flag)
        {
            return (float)((double)(f * 1.5F) + ((double)1.0F - COS_45) * (double)f1);
        } else
        {
            return f * 1.5F;
        }
    }

    protected ScaleMath()
    {
        super(null);
    }
}
