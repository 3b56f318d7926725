/**
 * Stores a vehicle's name, top speed, wheel count and current speed as plain mutable fields that
 * start empty or zero. drive adds 10 to the current speed without checking maxSpeed, so callers
 * that need that cap must enforce it themselves.
 */
class Car implements KendaraanDarat {

    String name = "";
    double maxSpeed = 0;
    int wheels = 0;
    double currentSpeed = 0;

    public int getNumberofWheels() {
        return wheels;
    }

    public void setNumberofWheels(int wheels) {
        this.wheels = wheels;
    }

    public void drive() {
        currentSpeed += 10.0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public double getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public void setMaxSpeed(double speed) {
        this.maxSpeed = speed;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

}
