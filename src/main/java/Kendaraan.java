/**
 * Common contract for a vehicle with a settable name and maximum speed.
 */
interface Kendaraan {

    public String getName();

    public void setName(String name);

    public double getMaxSpeed();

    public void setMaxSpeed(double speed);
}
