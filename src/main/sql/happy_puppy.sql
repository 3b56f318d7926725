-- The central database happy_puppy: the tables that Process.Processor fills over the SSH tunnel.
CREATE TABLE IF NOT EXISTS hp_TopHits_Value (
    OutletID VARCHAR(20) NOT NULL,
    Versi VARCHAR(100) NOT NULL,
    FileName VARCHAR(255) NOT NULL,
    ID VARCHAR(20) NOT NULL,
    Jumlah INT NOT NULL,
    Loc VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS hp_TopHits_Version (
    OutletID VARCHAR(20) NOT NULL,
    Version VARCHAR(20) NOT NULL,
    Date DATE NOT NULL
);
