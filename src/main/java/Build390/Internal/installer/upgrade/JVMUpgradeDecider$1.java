package Build390.Internal.installer.upgrade;
