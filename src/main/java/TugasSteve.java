/*
 * Runs a console menu that creates cars and ships, lists them, and searches one by name to raise
 * its speed or load. All state is kept in static fields shared across the loops. Two TreeMaps
 * keyed by name hold the vehicles, and pil1, pil2, num and text carry the current choice and input
 * between steps. The main menu repeats while its choice is below 4, and each submenu loops on
 * pil2. A new Scanner on System.in is built before each read.
 */
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;

public class TugasSteve {

    /**
     * pil1 holds the main-menu choice and pil2 the submenu choice. num is reused both for numeric
     * input and, during search, as a flag: 0 means not found, 1 a car, 2 a ship.
     */
    static int pil1, pil2, num;
    static Car car;
    static Ship ship;
    static String text;
    /**
     * TreeMap keeps keys sorted, so the list view prints cars and then ships in ascending name
     * order. A name is unique within each map, but the same name can exist in both.
     */
    static TreeMap<String, Car> dataCar = new TreeMap<String, Car>();
    static TreeMap<String, Ship> dataShip = new TreeMap<String, Ship>();

    public static void main(String[] args) {
        do {
            System.out.println();
            System.out.println(".:Menu Utama:.");
            System.out.println("==============");
            System.out.println("1. Buat Kendaraan");
            System.out.println("2. Lihat Kendaraan");
            System.out.println("3. Cari Kendaraan");
            System.out.println("4. Exit");
            System.out.println();
            System.out.print("Pilihan: ");
            Scanner in = new Scanner(System.in);
            pil1 = in.nextInt();
            System.out.println("==============");

            if (pil1 == 1) {
                // This submenu repeats while pil2 is below 3. Choices of 3 or more return to the
                // main menu, and other values below 3, such as 0, simply redisplay it.
                do {
                    System.out.println();
                    System.out.println(".:Menu  - Buat Kendaraan:.");
                    System.out.println("==========================");
                    System.out.println("1. Mobil");
                    System.out.println("2. Kapal");
                    System.out.println("3. Kembali");
                    System.out.println();
                    System.out.print("Pilihan: ");
                    in = new Scanner(System.in);
                    pil2 = in.nextInt();
                    System.out.println("==============");

                    if (pil2 == 1) {
                        car = new Car();
                        System.out.print("Input nama kendaraan: ");
                        in = new Scanner(System.in);
                        text = in.nextLine();
                        car.setName(text);
                        // The duplicate check uses the exact entered text, case and spaces
                        // included. On a duplicate nothing is stored and the new Car is discarded.
                        if (dataCar.get(car.getName()) != null) {
                            System.out.println("Kendaraan sudah tersedia.");
                        } else {
                            System.out.print("Input kecepatan maksimal: ");
                            in = new Scanner(System.in);
                            // Speeds are read as int and widened to double by the setters, so a
                            // fractional value cannot be entered here.
                            num = in.nextInt();
                            car.setMaxSpeed(num);
                            System.out.print("Input roda: ");
                            in = new Scanner(System.in);
                            num = in.nextInt();
                            car.setNumberofWheels(num);
                            System.out.print("Input kecepatan sekarang: ");
                            in = new Scanner(System.in);
                            num = in.nextInt();
                            car.setCurrentSpeed(num);
                            // The key is read back from the object after setName, so the key and
                            // the stored name always match.
                            dataCar.put(car.getName(), car);
                        }
                    } else if (pil2 == 2) {
                        ship = new Ship();
                        System.out.print("Input nama kendaraan: ");
                        in = new Scanner(System.in);
                        text = in.nextLine();
                        ship.setName(text);
                        if (dataShip.get(ship.getName()) != null) {
                            System.out.println("Kendaraan sudah tersedia.");
                        } else {
                            System.out.print("Input berat maksimal: ");
                            in = new Scanner(System.in);
                            num = in.nextInt();
                            // Ship weights are read as int and passed to setMaxWeight and
                            // setCurrentWeight. The starting current weight is not checked against
                            // the maximum.
                            ship.setMaxWeight(num);
                            System.out.print("Input berat sekarang: ");
                            in = new Scanner(System.in);
                            num = in.nextInt();
                            ship.setCurrentWeight(num);
                            dataShip.put(ship.getName(), ship);
                        }
                    }
                } while (pil2 < 3);
            } else if (pil1 == 2) {

                Set<String> keys = dataCar.keySet();
                for (String key : keys) {
                    System.out.println("Name Mobil: " + dataCar.get(key).getName());
                    System.out.println("Kecepatan Maksimal: " + dataCar.get(key).getMaxSpeed());
                    System.out.println("Jumlah Roda: " + dataCar.get(key).getNumberofWheels());
                    System.out.println("Kecepatan Sekarang: " + dataCar.get(key).getCurrentSpeed());
                    System.out.println();
                }
                keys = dataShip.keySet();
                for (String key : keys) {
                    System.out.println("Name Kapal: " + dataShip.get(key).getName());
                    System.out.println("Berat Maksimal: " + dataShip.get(key).getMaxWeight());
                    System.out.println("Berat Sekarang: " + dataShip.get(key).getCurrentWeight());
                    System.out.println();
                }

            } else if (pil1 == 3) {

                System.out.print("Input nama kendaraan: ");
                in = new Scanner(System.in);
                text = in.nextLine();

                // Cars are checked first, so when both maps hold the name, the search acts on the
                // car.
                num = 0;
                if (dataCar.get(text) != null) {
                    num = 1;
                } else if (dataShip.get(text) != null) {
                    num = 2;
                }

                if (num == 0) {
                    System.out.println("Kendaraan tidak ditemukan.");
                    System.out.println();
                } else {
                    // This loop body runs once, because pil2 is forced to 2 at its end. After one
                    // action, control returns to the main menu.
                    do {
                        System.out.println();
                        System.out.println(".:Menu - Cari Kendaraan:.");
                        System.out.println("=========================");
                        if (num == 1) {
                            System.out.println("1. Drive");
                        } else {
                            System.out.println("1. Load Item");
                        }
                        System.out.println("2. Kembali");
                        System.out.println();
                        System.out.print("Pilihan: ");
                        in = new Scanner(System.in);
                        pil2 = in.nextInt();
                        System.out.println("==============");

                        if (pil2 == 1) {
                            if (num == 1) {
                                car = dataCar.get(text);
                                // The raise is refused when it would exceed the maximum, but
                                // reaching the maximum exactly is allowed. For example, with a max
                                // of 100, a current speed of 95 gives 105 > 100, so the speed
                                // stays 95; from 90 it becomes 100.
                                if ((car.getCurrentSpeed() + 10) > car.getMaxSpeed()) {
                                    System.out.println("Proses penambahan kecepatan, gagal.");
                                } else {
                                    // The speed is set directly instead of through drive, since
                                    // drive adds 10 with no cap.
                                    car.setCurrentSpeed(car.getCurrentSpeed() + 10);
                                }
                                System.out.println("Name Mobil: " + dataCar.get(text).getName());
                                System.out.println("Kecepatan Sekarang: " + dataCar.get(text).getCurrentSpeed());
                                System.out.println();
                            } else {
                                ship = dataShip.get(text);
                                // Load Item follows the same rule against the maximum weight. For
                                // example, with a max of 90, a current weight of 85 gives 95 > 90
                                // and is refused, and the printed message is the same text as for
                                // the car.
                                if ((ship.getCurrentWeight() + 10) > ship.getMaxWeight()) {
                                    System.out.println("Proses penambahan kecepatan, gagal.");
                                } else {
                                    ship.setCurrentWeight(ship.getCurrentWeight() + 10);
                                }
                                System.out.println("Name Kapal: " + dataShip.get(text).getName());
                                System.out.println("Berat Sekarang: " + dataShip.get(text).getCurrentWeight());
                                System.out.println();
                            }
                        }
                        // pil2 is forced to 2 to end the loop after one pass; without this, a
                        // choice below 2 would repeat the search menu.
                        pil2 = 2;
                    } while (pil2 < 2);

                }
            }

        } while (pil1 < 4);
    }
}
