/**
 * Extends the vehicle contract with a settable wheel count and drive.
 */
interface KendaraanDarat extends Kendaraan {

    public int getNumberofWheels();

    public void setNumberofWheels(int wheels);

    public void drive();
}
