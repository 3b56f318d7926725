/**
 * Plain value holder like Car: setters store values as given, so currentWeight can exceed
 * maxWeight.
 */
class Ship implements KendaraanAir {

    /**
     * The fields are package-private and default to an empty name and zeros, so a Ship built
     * without setters reports a speed and weights of 0.
     */
    String name = "";
    double maxSpeed = 0;
    double maxWeight = 0;
    double currentWeight = 0;

    /**
     * Adds a fixed 10 per call with no cap, as Car.drive does for speed.
     */
    public void loadItems() {
        // Two calls from 85 give 95 and then 105; nothing here compares the result with maxWeight.
        currentWeight += 10.0;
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

    @Override
    public double getMaxWeight() {
        return maxWeight;
    }

    @Override
    public void setMaxWeight(double weight) {
        this.maxWeight = weight;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    /**
     * Any value is stored, negative ones included.
     */
    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

}
