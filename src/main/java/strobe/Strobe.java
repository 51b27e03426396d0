package strobe;

/**
 * A flasher that StrobeFragment drives: StrobeV23Controller (camera2 torch) or StrobeV9Controller
 * (camera with a preview surface).
 */
public abstract class Strobe {
    public abstract void turnOn();

    public abstract void turnOff();

    /**
     * Flashes per second; 0 keeps the light on.
     */
    public abstract void setIntensity(float intensity);

    public abstract void release();
}
