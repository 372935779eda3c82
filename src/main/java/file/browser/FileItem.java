/*
 * Immutable row model holding a file name plus two drawable resource ids, with value equality over
 * all three fields.
 */
package file.browser;

public final class FileItem implements ListItem {
    public final String fileName;
    public final int imgSrc;
    public final int favImg;


    public FileItem(String fileName, int imgSrc, int favImg) {
        this.fileName = fileName;
        this.imgSrc = imgSrc;
        this.favImg = favImg;
    }


    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise the other object must be a FileItem with
        // equal fileName, imgSrc and favImg.
        if (this != o) {
            if (o instanceof FileItem) {
                FileItem other = (FileItem) o;
                if (this.fileName.equals(other.fileName)) {
                    if (this.imgSrc == other.imgSrc) {
                        if (this.favImg == other.favImg) {
                            return true;
                        }
                    }

                    return false;
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal items hash alike; fileName must be
        // non-null or equals and hashCode throw.
        return (this.fileName.hashCode() * 31 + this.imgSrc) * 31 + this.favImg;
    }

    @Override
    public String toString() {
        return "FileItem(fileName=" + this.fileName + ", imgSrc=" + this.imgSrc + ", favImg=" + this.favImg + ")";
    }
}
