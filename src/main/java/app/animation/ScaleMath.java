package app.animation;

import app.base.BaseWrapper;

public class ScaleMath extends BaseWrapper
{
    static final double COS_45 = Math.cos(Math.toRadians(45.0));
    
    public static float applyOffset(float value, float radius, boolean addOffset)
    {
        if(!addOffset)
        {
            return value;
        } else
        {
            // With addOffset set this adds (1 - cos 45°) ≈ 0.293 of radius, so value = 10 and
            // radius = 10 give about 12.93.
            return (float)(value + (1.0 - COS_45) * radius);
        }
    }

    /**
     * Same offset as applyOffset, but value is first scaled by 1.5.
     */
    public static float applyScaledOffset(float value, float radius, boolean addOffset)
    {
        if(addOffset)
        {
            return (float)(value * 1.5F + (1.0 - COS_45) * radius);
        } else
        {
            return value * 1.5F;
        }
    }

    protected ScaleMath()
    {
        super(null);
    }
}
