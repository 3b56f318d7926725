/**
 * Extends the vehicle contract with a settable maximum weight and loadItems.
 */
interface KendaraanAir extends Kendaraan {

    public double getMaxWeight();

    public void setMaxWeight(double weight);

    public void loadItems();

}
